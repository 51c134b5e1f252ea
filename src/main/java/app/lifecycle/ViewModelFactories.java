package app.lifecycle;

import app.viewmodel.ViewModelBuilder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Set;

/**
 * The view models a component can build, and the builder of their component.
 */
public final class ViewModelFactories {
    private ViewModelFactories() {
    }

    public static final class Holder {
        public final Set<String> keys;
        public final ViewModelBuilder builder;

        public Holder(Set<String> keys, ViewModelBuilder builder) {
            this.keys = keys;
            this.builder = builder;
        }

        /** Hilt's factory of view-model factories over these keys. */
        public DefaultViewModelFactories.InternalFactoryFactory toFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, builder);
        }
    }
}
