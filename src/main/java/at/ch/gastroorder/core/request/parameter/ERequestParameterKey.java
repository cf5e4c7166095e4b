/*
 * Groups, per API area, the string keys used when filling RequestParams; each nested enum maps a
 * constant to its key through toString.
 */
package at.ch.gastroorder.core.request.parameter;

/**
 * Holds all key names of {@link com.loopj.android.http.RequestParams}.
 */
public class ERequestParameterKey {

    /**
     * toString, not name(), gives the key: Global.PARAMTOKEN.name() is PARAMTOKEN while its
     * toString is token.
     */
    public enum Global {
        PARAMTOKEN("token"),
        PARAMDATA("data");

        private String value;

        Global(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * These values are sent verbatim as parameter names, so changing a value changes what the
     * server receives.
     */
    public enum Login {
        USERNAMEFIELDNAME("username"),
        PASSWORDFIELDNAME("password"),
        DOMAINFIELDNAME("domain"),
        FORCEFIELDNAME("force"),
        PUSHTOKENNAME("push_token"),
        DEVICENAME("device"),
        APPINFO("");

        private String value;

        Login(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Reuses the same username and domain keys as Login, and its token key equals
     * Global.PARAMTOKEN.
     */
    public enum AutoLogin {
        PARAMUSERNAME("username"),
        PARAMTOKEN("token"),
        PARAMDOMAIN("domain");

        private String value;

        AutoLogin(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * PARAMTABLEID and Table.PARAMTABLEIDS both map to tid, and PARAMDATA equals Global.PARAMDATA,
     * so either constant of a pair yields the same parameter.
     */
    public enum Order {
        PARAMTABLEID("tid"),
        PARAMDATA("data"),
        PARAMORDERID("id"),
        PARAMORDERIDS("orderids"),
        PARAMORDERCREATED("created"),
        PARAMORDERBILLID("bid"),
        PARAMPAYMENTTYPE("payment_type");

        private String value;

        Order(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public enum Table {
        PARAMTABLEIDS("tid"),
        PARAMUPDATE("last_update");

        private String value;

        Table(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * PARAMBID maps to bid, the same key as Order.PARAMORDERBILLID, and PARAMTOKEN is another
     * alias of token.
     */
    public enum Subscribe {
        PARAMEMAIL("email"),
        PARAMTOKEN("token"),
        PARAMFIRSTNAME("firstname"),
        PARAMLASTNAME("lastname"),
        PARAMTYPE("type"),
        PARAMBID("bid");

        private String value;

        Subscribe(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public enum Favorites {
        PARAMFAVORITEIDS("favoirteId"),
        PARAMTOKEN("token");

        private String value;

        Favorites(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Keys describing app version, hardware, language and OS, each given as the lowercase
     * underscore-separated name the request uses.
     */
    public enum AppInfo {
        APPVERSION("app_version"),
        APPVERSIONPLAIN("app_version_plain"),
        HARDWARE("hardware_name"),
        LANGUAGE("language"),
        OS("os"),
        OSVERSION("os_version"),
        TESTING("testing");

        private String value;

        AppInfo(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
