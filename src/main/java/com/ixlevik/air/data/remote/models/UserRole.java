/*
 * Names six user roles, from SUPERADMIN through DEVICE_DATA.
 */
package com.ixlevik.air.data.remote.models;

/**
 * User Role definition
 */
public enum UserRole {
  SUPERADMIN,
  ADMIN,
  USER,
  PREMIUM_USER,
  DEVELOPER,
  DEVICE_DATA;
}
