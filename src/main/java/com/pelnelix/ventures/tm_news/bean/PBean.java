/*
 * Carries two ints, id and type; id has a getter and a setter, while type has only a setter.
 */
package com.pelnelix.ventures.tm_news.bean;

/**
 * paramStr of a history entry: {"id":..,"type":..}.
 */
public class PBean {
    private int id;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
