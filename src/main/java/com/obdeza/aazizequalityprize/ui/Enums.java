/*
 * Holds the enums that select a module; the adapter checks ModuleFiles against PUBLICATIONS only.
 */
package com.obdeza.aazizequalityprize.ui;

public class Enums {
    public enum ModuleFiles{
        RULES,PUBLICATIONS
    }
    public enum MediaCenter{
        NEWS,ARTICLES,EVENTS,ADs,Videos,WINNERS
    }

    public enum GeneralModules{
        AWARD,NEWS,ARTICLES,EVENTS,ADs,Videos,WINNERS
    }
}
