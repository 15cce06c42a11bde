/*
 * Adds no members to AndroidInjector; its nested interface only extends AndroidInjector.Factory.
 */
package app.di2;

public interface ScopeDeltaTwo extends dagger.android.AndroidInjector {

  interface ScopeDeltaTwoSub extends dagger.android.AndroidInjector.Factory {

  }
}
