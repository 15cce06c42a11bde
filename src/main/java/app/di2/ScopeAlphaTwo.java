/*
 * Empty raw AndroidInjector extension with one nested, empty AndroidInjector.Factory extension.
 */
package app.di2;

public interface ScopeAlphaTwo extends dagger.android.AndroidInjector {
  interface ScopeAlphaTwoSub extends dagger.android.AndroidInjector.Factory {

  }
}
