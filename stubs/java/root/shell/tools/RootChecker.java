// Stand-in for the root-checking library that the start screen calls, which no registry here
// serves. Root counts as available when an executable su lies in a folder of PATH.
package root.shell.tools;

import java.io.File;

public class RootChecker {
    public static boolean isRootAvailable() {
        String path = System.getenv("PATH");
        if (path == null)
            return false;
        for (String dir : path.split(File.pathSeparator)) {
            File su = new File(dir, "su");
            if (su.isFile() && su.canExecute())
                return true;
        }
        return false;
    }
}
