// Stand-in for ExoPlayer 2's DefaultTrackSelector: holds its selection factory and its parameters,
// which say which renderers are disabled.
package com.google.android.exoplayer2.trackselection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the selection factory and parameters but never selects tracks, unlike ExoPlayer's
 * selector, which uses them to choose each renderer's tracks.
 */
public class DefaultTrackSelector extends TrackSelector {
    private final TrackSelection.Factory trackSelectionFactory;
    private Parameters parameters = new Parameters(Collections.<Integer>emptySet());

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }

    /**
     * Only stores the parameters; ExoPlayer's selector also invalidates its selection so the
     * player reselects tracks.
     */
    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public ParametersBuilder buildUponParameters() {
        return new ParametersBuilder(parameters.disabledRenderers);
    }

    public static final class Parameters {
        private final Set<Integer> disabledRenderers;

        private Parameters(Set<Integer> disabledRenderers) {
            this.disabledRenderers = disabledRenderers;
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return disabledRenderers.contains(rendererIndex);
        }
    }

    public static final class ParametersBuilder {
        private final Set<Integer> disabledRenderers;

        private ParametersBuilder(Set<Integer> disabledRenderers) {
            this.disabledRenderers = new HashSet<>(disabledRenderers);
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) {
                disabledRenderers.add(rendererIndex);
            } else {
                disabledRenderers.remove(rendererIndex);
            }
            return this;
        }

        public Parameters build() {
            return new Parameters(Collections.unmodifiableSet(new HashSet<>(disabledRenderers)));
        }
    }
}
