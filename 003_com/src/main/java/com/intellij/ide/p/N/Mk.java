package com.intellij.ide.p.N;

import com.intellij.ide.p.Y;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
/** The licence session of a host run for a product of another host: asks the floating licence server as {@link MN} does. */
public class Mk extends Ms {
  public Mk(Y product, String productVersion, String productCode, long sessionKey, String hostVersion, List<?> hostPlugins,
            List<com.intellij.ide.p.X.N> plugins, char kind, String flsUrl, CompletableFuture<Project> project,
            Function2<Project, Boolean, Unit> onLicenseState, Function2<Project, LicensingFacade, Unit> onLicensingFacade, File configDir) {
    MN.request(flsUrl, productCode, project, onLicenseState, onLicensingFacade);
  }
}
