/*
 * Stands in for JD Kepler's extra page parameters. Here: an empty holder; nothing is attached.
 */
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
