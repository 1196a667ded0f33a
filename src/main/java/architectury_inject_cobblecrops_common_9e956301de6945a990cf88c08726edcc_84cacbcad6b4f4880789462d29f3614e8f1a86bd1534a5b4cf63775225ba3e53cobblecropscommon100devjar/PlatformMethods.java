/*
 * Reports the platform this build targets; getCurrentTarget always returns the fixed string
 * "neoforge".
 */
package architectury_inject_cobblecrops_common_9e956301de6945a990cf88c08726edcc_84cacbcad6b4f4880789462d29f3614e8f1a86bd1534a5b4cf63775225ba3e53cobblecropscommon100devjar;

public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "neoforge";
    }

}
