package com.dorrator.video;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as this host runs the app: the server stand-in in-process, the app loaded from its
 * manifest by Robolectric, its launcher activity (the TV one with -Dstart.tv=true, on a TV's
 * screen) run until the screen settles, then each step of -Dstart.actions ("type:ID=TEXT;
 * select:ID=ITEM;click:ID or text;tap:ID or text;scroll:TEXT;enter:ID;focus:ID or text;allow;drawer;
 * refresh:ID or text;back"), each followed by what it handed to another app, and what the screen shows
 * printed as view ids and texts, with the dialog that shows. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        String category = Intent.CATEGORY_LAUNCHER;
        if (Boolean.getBoolean("start.tv")) {
            category = Intent.CATEGORY_LEANBACK_LAUNCHER;
            RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television");
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(category)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        AppDriver driver = new AppDriver();
        driver.start(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        for (String action : System.getProperty("start.actions", "").split(";")) {
            if (action.isEmpty()) {
                continue;
            }
            String[] step = action.split(":", 2);
            String[] idAndText = step.length > 1 ? step[1].split("=", 2) : new String[0];
            System.out.println("> " + action);
            if (step[0].equals("type")) {
                driver.type(idAndText[0], idAndText[1]).settle();
            } else if (step[0].equals("select")) {
                driver.select(idAndText[0], idAndText[1]);
            } else if (step[0].equals("click")) {
                driver.click(step[1]);
            } else if (step[0].equals("tap")) {
                driver.tap(step[1]);
            } else if (step[0].equals("scroll")) {
                driver.scroll(step[1]);
            } else if (step[0].equals("enter")) {
                driver.enter(step[1]);
            } else if (step[0].equals("focus")) {
                driver.focus(step[1]);
            } else if (step[0].equals("allow")) {
                driver.allow();
            } else if (step[0].equals("drawer")) {
                driver.openDrawer();
            } else if (step[0].equals("refresh")) {
                driver.refresh(step[1]);
            } else if (step[0].equals("back")) {
                driver.back();
            }
            for (String handedOn : driver.takeHandedOn()) {
                System.out.println("Handed to another app: " + handedOn);
            }
        }
        System.out.println("Screen: " + driver.current().getClass().getSimpleName());
        System.out.print(driver.screen());
        String dialog = driver.dialog();
        if (!dialog.isEmpty()) {
            System.out.print("Dialog:\n" + dialog);
        }
    }
}
