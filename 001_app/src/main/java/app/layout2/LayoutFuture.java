package app.layout2;

import java.util.concurrent.CompletableFuture;

/**
 * Completes when a layout task has finished, with the exception of the run or null.
 */
public class LayoutFuture extends CompletableFuture<Throwable> {
}
