package com.intellij.ide.p.N;

import com.intellij.ide.p.Y;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.jetbrains.ls.client.LicenseServerClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
/**
 * The licence session of a standalone unattended host: it asks the floating licence server at {@code flsUrl} for a
 * ticket for the product; once the project is there it reports whether a licence is held, and only with one it
 * publishes the licensing facade.
 */
public class MN extends Ms {
  public MN(Y product, String productCode, long sessionKey, String productVersion, List<com.intellij.ide.p.X.N> plugins,
            String flsUrl, char kind, CompletableFuture<Project> project, Function2<Project, Boolean, Unit> onLicenseState,
            Function2<Project, LicensingFacade, Unit> onLicensingFacade, File configDir) {
    request(flsUrl, productCode, project, onLicenseState, onLicensingFacade);
  }

  static void request(String flsUrl, String productCode, CompletableFuture<Project> project,
                      Function2<Project, Boolean, Unit> onLicenseState, Function2<Project, LicensingFacade, Unit> onLicensingFacade) {
    boolean licensed = LicenseServerClient.obtainTicket(flsUrl, productCode);
    project.thenAccept(p -> {
      onLicenseState.invoke(p, licensed);
      if (licensed) {
        onLicensingFacade.invoke(p, new LicensingFacade());
      }
    });
  }
}
