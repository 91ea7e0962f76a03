/*
 * Handles the zoom combo box. The first entry fits the content, the second zooms to the selection,
 * and any other text is read as a percentage and stored in tenths. Text that fails to parse is
 * replaced by the current zoom.
 */
package app.layout2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomComboListener implements ActionListener {
    private final ZoomControl owner;

    ZoomComboListener(ZoomControl owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        boolean skipReturn = GraphItem.skipEarlyReturn;
        try {
            if (ZoomControl.getComboBox(this.owner).getSelectedIndex() == 0) {
                this.owner.fitContent();
                if (!skipReturn) {
                    return;
                }
            }
            if (ZoomControl.getComboBox(this.owner).getSelectedIndex() == 1) {
                this.owner.zoomToSelection();
                if (!skipReturn) {
                    return;
                }
            }
            String selectedText = ZoomControl.getComboBox(this.owner).getSelectedItem().toString().trim();
            // Code 37 is '%'; "150 %" is cut to "150", but a leading '%' is kept and makes parsing
            // fail.
            if (selectedText.indexOf(37) > 0) {
                selectedText = selectedText.substring(0, selectedText.indexOf(37)).trim();
            }
            try {
                double value = Double.parseDouble(selectedText);
                // Tenths, truncated: 150 gives 1500 and 33.33 gives 333.
                ZoomControl.getZoomModel(this.owner).setZoom((int) (10.0d * value));
            } catch (Exception e) {
                // The model's zoom is written back with one decimal: 1255 becomes "125.5%".
                int percentage = ZoomControl.getZoomModel(this.owner).getZoom();
                String percentText = new StringBuffer().append(String.valueOf(percentage / 10)).append(".").append(String.valueOf(percentage % 10)).append("%").toString();
                ZoomControl.getComboBox(this.owner).setSelectedItem(percentText);
            }
        } catch (Exception e2) {
            throw e2;
        }
    }
}
