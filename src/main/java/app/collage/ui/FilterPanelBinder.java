/*
 * Holds a CollageFragment as a FilterPage panel callback; it adds no methods.
 */
package app.collage.ui;

public class FilterPanelBinder implements FilterPage.FilterPanelCallback {
  public final CollageFragment controller;

  public FilterPanelBinder(CollageFragment fragment) {
    this.controller = fragment;
  }
}
