// Stand-in for the AdGeneration SDK (not served): only the ad frame sizes the app sets.
package com.socdm.d.adgeneration;

public class ADG {
    public enum AdFrameSize {
        SP, RECT, TABLET, LARGE, FREE;

        private int width;
        private int height;

        public AdFrameSize setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }
}
