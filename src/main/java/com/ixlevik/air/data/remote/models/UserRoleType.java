package com.ixlevik.air.data.remote.models;

/**
 * Role type of a user
 */
public enum UserRoleType {
  /**
   * Two role categories, separate from UserRole.
   */
  COMPANY,
  CLIENT;
}
