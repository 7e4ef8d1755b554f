package com.lorririx.smart.library;

public final class R {
    public static final class attr {
    }
    public static final class id {
        public static int sysSurface=0x7f030000;
    }
    public static final class layout {
        public static int storm_surface=0x7f020000;
    }
}
