package com.mivorio.dev700274.app1028074;

final class ResourceIds {
    private ResourceIds() {
    }

    static final class Styleables {
        /** Index 0 is the flags, 1 the height ratio, 2 the ancestor id, 3 the width ratio. */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleables() {
        }
    }
}
