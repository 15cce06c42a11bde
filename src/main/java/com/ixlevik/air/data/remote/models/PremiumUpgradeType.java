/*
 * Lists four upgrade cases: three opt-in eligibility states and in-app purchase.
 */
package com.ixlevik.air.data.remote.models;

public enum PremiumUpgradeType {
  OPT_IN_NOT_ELIGIBLE,
  OPT_IN_ELIGIBLE_NEW_USER,
  OPT_IN_ELIGIBLE_EXISTING_USER,
  IN_APP_PURCHASE;
}
