/*
 * Reports VIP status; PhotoFolderFragment casts its host context to it.
 */
package app.collage.ui;

public interface VipProvider {
  boolean isVip();
}
