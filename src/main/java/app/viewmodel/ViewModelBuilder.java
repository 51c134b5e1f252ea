package app.viewmodel;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds a view-model component for Hilt's view-model factory.
 */
public interface ViewModelBuilder extends ViewModelComponentBuilder {
}
