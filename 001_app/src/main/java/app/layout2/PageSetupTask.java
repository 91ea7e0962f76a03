/*
 * Runnable that, when run, applies the page format captured at construction to the printer that
 * PrintController.printerOf returns for its owner.
 */
package app.layout2;

import java.awt.print.PageFormat;

class PageSetupTask implements Runnable {
   private final PageFormat newPF;
   private final PrintController owner;

   PageSetupTask(PrintController owner, PageFormat newPF) {
      this.owner = owner;
      this.newPF = newPF;
   }

   public void run() {
      PrintController.printerOf(this.owner).setPageFormat(this.newPF);
   }
}
