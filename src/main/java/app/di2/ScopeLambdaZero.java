package app.di2;

/**
 * Declares no members; everything comes from the type it extends.
 */
public interface ScopeLambdaZero extends ec.b_2 {

  /**
   * Empty nested type; all members come from the parent's nested type.
   */
  interface ScopeLambdaZeroSub extends ec.b_2.a_2 {

  }
}
