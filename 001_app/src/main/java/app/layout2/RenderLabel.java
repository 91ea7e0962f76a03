package app.layout2;

import javax.swing.JLabel;

/** Label used to render item labels off screen. */
class RenderLabel extends JLabel {
}
