package com.norvarel.qukan.pop.model;

/**
 * Where pop-up dialogs may be shown on each page, kept as JSON in the preferences.
 */
public class BoxLocationModel {
}
