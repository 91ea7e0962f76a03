/*
 * Groups integer character-code constants in a class that cannot be instantiated.
 */
package app.layout2;

class CharCodes {
   static final int Q_CHAR = 81;
   static final int DOT_CHAR = 46;
   static final int PIPE_CHAR = 124;

   private CharCodes() {
   }
}
