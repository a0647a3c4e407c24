// Stand-in for the Zendesk support SDK's BaseZendeskFeedbackConfiguration: what a feedback request
// is tagged and titled with. Support is an outside service that can't be had.
package com.zendesk.sdk.feedback;

import java.util.List;

public abstract class BaseZendeskFeedbackConfiguration {
    public abstract List<String> getTags();

    public abstract String getRequestSubject();
}
