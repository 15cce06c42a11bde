/*
 * Holds a home's name and ten boolean health flags, each bound from a JSON key of the same name.
 * Property lists those flags so callers can read or write one by enum through getPropertyStatus
 * and setPropertyStatus. Each Property also yields a code string, which builds Android resource
 * names for its icons and texts.
 */
package com.ixlevik.air.api.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlevik.air.api.ApiObject;

import java.util.ArrayList;
import java.util.List;

public class Home extends ApiObject {
    /**
     * Each code is both the JSON key of its flag and the part of the resource names built in
     * Property.
     */
    public static final String CODE_ALLERGIES = "allergies";
    public static final String CODE_ASTHMA = "asthma";
    public static final String CODE_BABIES = "babies";
    public static final String CODE_COPD = "copd";
    public static final String CODE_ELDERLY = "elderly";
    public static final String CODE_HEADACHES = "headaches";
    public static final String CODE_KIDS = "kids";
    public static final String CODE_PETS = "pets";
    public static final String CODE_RHINITIS = "rhinitis";
    public static final String CODE_TINNITUS = "tinnitus";
    @SerializedName("allergies")
    @Expose
    private boolean allergies;
    @SerializedName("asthma")
    @Expose
    private boolean asthma;
    @SerializedName("babies")
    @Expose
    private boolean babies;
    @SerializedName("copd")
    @Expose
    private boolean copd;
    @SerializedName("elderly")
    @Expose
    private boolean elderly;
    @SerializedName("headaches")
    @Expose
    private boolean headaches;
    @SerializedName("kids")
    @Expose
    private boolean kids;
    @SerializedName("pets")
    @Expose
    private boolean pets;
    @SerializedName("rhinitis")
    @Expose
    private boolean rhinitis;
    @SerializedName("tinnitus")
    @Expose
    private boolean tinnitus;
    /**
     * Not annotated, and set only by the constructor below. An instance built without that
     * constructor has group null unless the JSON supplies it.
     */
    public List<Integer> group;
    @SerializedName("name")
    @Expose
    private String name;

    public enum Property {
        PETS,
        KIDS,
        BABIES,
        ELDERLY,
        ALLERGIES,
        ASTHMA,
        COPD,
        RHINITIS,
        TINNITUS,
        HEADACHES;

        /**
         * HEADACHES has no case of its own and is reached through default.
         */
        public String getCode() {
            switch (this) {
                case PETS:
                    return Home.CODE_PETS;
                case KIDS:
                    return Home.CODE_KIDS;
                case BABIES:
                    return Home.CODE_BABIES;
                case ELDERLY:
                    return Home.CODE_ELDERLY;
                case ALLERGIES:
                    return Home.CODE_ALLERGIES;
                case ASTHMA:
                    return Home.CODE_ASTHMA;
                case COPD:
                    return Home.CODE_COPD;
                case RHINITIS:
                    return Home.CODE_RHINITIS;
                case TINNITUS:
                    return Home.CODE_TINNITUS;
                default:
                    return Home.CODE_HEADACHES;
            }
        }

        /**
         * Looks the drawable up by name at runtime, for example ic_home_pets_white for PETS.
         * getIdentifier returns 0 when no such resource exists.
         */
        public int getDescIconRes(Context context) {
            return context.getResources().getIdentifier("ic_home_" + getCode() + "_white", "drawable", context.getPackageName());
        }

        /**
         * Builds a string name such as home_asthma_desc. It gives 0 when the resource is absent.
         */
        public int getDescriptionRes(Context context) {
            return context.getResources().getIdentifier("home_" + getCode() + "_desc", "string", context.getPackageName());
        }

        /**
         * Same lookup as getDescIconRes but without the _white suffix, for example ic_home_kids.
         */
        public int getIconRes(Context context) {
            return context.getResources().getIdentifier("ic_home_" + getCode(), "drawable", context.getPackageName());
        }

        /**
         * Resolves the flag's display name, for example home_copd. It gives 0 when the resource is
         * absent.
         */
        public int getNameRes(Context context) {
            return context.getResources().getIdentifier("home_" + getCode(), "string", context.getPackageName());
        }
    }

    /**
     * Starts with an empty group list and all flags false.
     */
    public Home(String name) {
        this.group = new ArrayList();
        this.name = name;
    }

    public boolean getAllergies() {
        return this.allergies;
    }

    public boolean getAsthma() {
        return this.asthma;
    }

    public boolean getBabies() {
        return this.babies;
    }

    public boolean getCopd() {
        return this.copd;
    }

    public boolean getElderly() {
        return this.elderly;
    }

    public boolean getHeadaches() {
        return this.headaches;
    }

    public boolean getKids() {
        return this.kids;
    }

    public String getName() {
        return this.name;
    }

    public boolean getPets() {
        return this.pets;
    }

    /**
     * HEADACHES, with no case here, falls to default and reads the headaches flag. A null property
     * throws in the switch.
     */
    public boolean getPropertyStatus(Property property) {
        switch (property) {
            case PETS:
                return getPets();
            case KIDS:
                return getKids();
            case BABIES:
                return getBabies();
            case ELDERLY:
                return getElderly();
            case ALLERGIES:
                return getAllergies();
            case ASTHMA:
                return getAsthma();
            case COPD:
                return getCopd();
            case RHINITIS:
                return getRhinitis();
            case TINNITUS:
                return getTinnitus();
            default:
                return getHeadaches();
        }
    }

    public boolean getRhinitis() {
        return this.rhinitis;
    }

    public boolean getTinnitus() {
        return this.tinnitus;
    }

    public void setAllergies(boolean allergies) {
        this.allergies = allergies;
    }

    public void setAsthma(boolean asthma) {
        this.asthma = asthma;
    }

    public void setBabies(boolean babies) {
        this.babies = babies;
    }

    public void setCopd(boolean copd) {
        this.copd = copd;
    }

    public void setElderly(boolean elderly) {
        this.elderly = elderly;
    }

    public void setHeadaches(boolean headaches) {
        this.headaches = headaches;
    }

    public void setKids(boolean kids) {
        this.kids = kids;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPets(boolean pets) {
        this.pets = pets;
    }

    /**
     * Every constant has an explicit case here, so default is never reached for a non-null
     * property. A null property throws in the switch.
     */
    public void setPropertyStatus(Property property, boolean z) {
        switch (property) {
            case PETS:
                setPets(z);
                return;
            case KIDS:
                setKids(z);
                return;
            case BABIES:
                setBabies(z);
                return;
            case ELDERLY:
                setElderly(z);
                return;
            case ALLERGIES:
                setAllergies(z);
                return;
            case ASTHMA:
                setAsthma(z);
                return;
            case COPD:
                setCopd(z);
                return;
            case RHINITIS:
                setRhinitis(z);
                return;
            case TINNITUS:
                setTinnitus(z);
                return;
            case HEADACHES:
                setHeadaches(z);
                return;
            default:
                return;
        }
    }

    public void setRhinitis(boolean rhinitis) {
        this.rhinitis = rhinitis;
    }

    public void setTinnitus(boolean tinnitus) {
        this.tinnitus = tinnitus;
    }
}
