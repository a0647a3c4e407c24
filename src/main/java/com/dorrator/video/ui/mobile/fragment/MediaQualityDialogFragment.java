/*
 * Shows a single-choice list of media resolutions and reports the chosen MediaInstance to a
 * listener, then closes. setMediaInstances must run before the dialog is built, because
 * onCreateDialog reads the title list it fills. Titles and instances share indices, so a tapped
 * position maps straight back to its instance. When the system recreates the fragment, both lists
 * are null and onCreate dismisses it at once.
 */
package com.dorrator.video.ui.mobile.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrator.data.model.MediaInstance;
import com.dorrator.video.R;

import java.util.ArrayList;
import java.util.List;

public class MediaQualityDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener
{


    private List<MediaInstance> mMediaInstances;
    private List<String> mMediaInstanceTitles;
    private OnMediaInstancesSelectedListener mListener;

    /**
     * Titles are built in the same order as the instances, one per entry. A null list fails in the
     * loop.
     */
    public void setMediaInstances(List<MediaInstance> mediaInstances)
    {
        mMediaInstances = mediaInstances;
        mMediaInstanceTitles = new ArrayList<>();
        for (MediaInstance mediaInstance : mMediaInstances)
        {
            // Every hyphen and underscore becomes a space; for example, "HD_720-p" is shown as "HD
            // 720 p".
            mMediaInstanceTitles.add(mediaInstance.getResolution().replace("-", " ").replace("_", " "));
        }

    }

    public void setOnMediaInstanceSelectedListener(OnMediaInstancesSelectedListener listener)
    {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the fragment has lost its instances and listener, so it closes.
        if (mMediaInstanceTitles == null)
        {
            // Turning off dialog mode before dismissing stops the fragment from calling
            // onCreateDialog, which would read the null title list.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // ArrayAdapter takes an array here, so the titles are copied into one of equal size.
        String[] items = new String[mMediaInstanceTitles.size()];
        mMediaInstanceTitles.toArray(items);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.IVMaterialThemeDialog); // Here we pass our custom theme
        builder.setTitle(R.string.dialog_choose_resolution_title);

        // Inflated with no parent because the builder attaches the view to the dialog.
        View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.view_dialog_offline, null);

        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<String>(builder.getContext(), android.R.layout.simple_list_item_single_choice, items));
        // Single-choice mode marks the tapped row in the single-choice row layout.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);

        builder.setView(view);

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dismiss();
            }
        });

        return builder.create();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (mListener != null)
        {
            // The position indexes mMediaInstances directly, since the adapter's items were built
            // from it in the same order.
            mListener.onMediaInstanceSelected(mMediaInstances.get(position));
        }

        // The dialog closes after any tap, whether or not a listener is set.
        dismiss();
    }

    public interface OnMediaInstancesSelectedListener
    {
        void onMediaInstanceSelected(MediaInstance instance);
    }


}
