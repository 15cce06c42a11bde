/*
 * Holds the user's profile fields, which have no setters or constructor here and are only read
 * through getters. Gender stays raw text, and the nested Gender enum turns that text into a
 * constant through getGender.
 */
package com.ixlevik.air.api.model;

import com.ixlevik.air.api.ApiObject;

/**
 * The user's profile as returned by getuserdata.
 */
public class UserData extends ApiObject {
    private String givenName;
    private String lastName;
    private String birthday;
    private String gender;
    private String location;
    private Language language;

    public String getGivenName() {
        return givenName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getLocation() {
        return location;
    }

    public Language getLanguage() {
        return language;
    }

    public enum Gender {
        MALE("male"),
        FEMALE("female");

        private final String code;

        Gender(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * Null or an unknown code gives null.
         */
        public static Gender getGender(String code) {
            // Compares each constant's code with the text ignoring case, so "Male" and "MALE" both
            // give MALE; equalsIgnoreCase is false for a null argument, so null falls through the
            // loop.
            for (Gender gender : values()) {
                if (gender.code.equalsIgnoreCase(code)) return gender;
            }
            return null;
        }
    }
}
