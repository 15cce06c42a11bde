/*
 * Empty raw AndroidInjector extension with one nested, empty AndroidInjector.Factory extension.
 */
package app.di2;

public interface ScopeMuZero extends dagger.android.AndroidInjector {

  interface ScopeMuZeroSub extends dagger.android.AndroidInjector.Factory {

  }
}
