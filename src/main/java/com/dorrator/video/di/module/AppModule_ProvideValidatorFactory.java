/*
 * Supplies a Validator from AppModule.provideValidator, which takes no inputs, so the factory
 * stores only the module. Each get() call invokes the module method again and throws instead of
 * returning null.
 */
package com.dorrator.video.di.module;

import com.dorrator.video.utils.Validator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideValidatorFactory implements Factory<Validator> {
    private final AppModule module;

    public AppModule_ProvideValidatorFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Validator get() {
        return Preconditions.checkNotNull(
                module.provideValidator(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Validator> create(AppModule module) {
        return new AppModule_ProvideValidatorFactory(module);
    }
}
