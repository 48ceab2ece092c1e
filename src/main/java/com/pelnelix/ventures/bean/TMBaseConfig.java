package com.pelnelix.ventures.bean;

/**
 * The app's base configuration.
 */
public class TMBaseConfig {
}
