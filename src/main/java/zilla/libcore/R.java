package zilla.libcore;

public final class R {
    public static final class string {
        public static final int net_error_neterror = 2131099720;
        public static final int net_error_timeout = 2131099721;
        public static final int net_error_unknownhost = 2131099722;
        public static final int net_http_401 = 2131099723;
        public static final int net_http_403 = 2131099724;
        public static final int net_http_404 = 2131099725;
        public static final int net_http_500 = 2131099726;
        public static final int net_http_502 = 2131099727;
        public static final int net_http_other = 2131099728;
        public static final int net_other = 2131099729;
        public static final int net_parse_error = 2131099730;

    }
}
