/*
 * Holds a code id together with an ad count, an orientation and two accepted sizes: a float width
 * and height for express views and an int width and height for images. Builder gathers the same
 * seven values through chained setters, and build copies them into a new UCode. Values never set
 * keep the Java defaults of null, 0 or 0.0. The fields are public, so they can also be assigned
 * after building, and the getters return whatever is stored at the time of the call.
 */
package com.sydavik.uinternal.model;

public class UCode {

    public String codeId;
    public int adCount;
    public int orientation;
    public float expressViewAcceptedWidth;
    public float expressViewAcceptedHeight;
    public int imgAcceptedWidth;
    public int imgAcceptedHeight;

    public UCode() {
    }

    public int getAdCount() {
        return adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Constants for the orientation field. Nothing checks the value, so an orientation that is
     * never set stays 0, which matches neither constant.
     */
    public interface Orientation{
        int VERTICAL = 1;
        int HORIZONTAL = 2;
    }

    public static class Builder{
        public String codeId;
        public int adCount;
        public int orientation;
        public float expressViewAcceptedWidth;
        public float expressViewAcceptedHeight;
        public int imgAcceptedWidth;
        public int imgAcceptedHeight;

        public Builder() {
        }

        /**
         * Copies the builder's current values, so later setter calls on this Builder do not change
         * a UCode already built. One Builder can therefore produce several codes.
         */
        public UCode build(){
            UCode code = new UCode();
            code.codeId = this.codeId;
            code.adCount = this.adCount;
            code.orientation = this.orientation;
            code.imgAcceptedWidth = this.imgAcceptedWidth;
            code.imgAcceptedHeight = this.imgAcceptedHeight;
            code.expressViewAcceptedWidth = this.expressViewAcceptedWidth;
            code.expressViewAcceptedHeight = this.expressViewAcceptedHeight;
            return code;
        }

        public Builder setAdCount(int adCount){
            this.adCount = adCount;
            return this;
        }

        public Builder setCodeId(String codeId){
            this.codeId = codeId;
            return this;
        }

        /**
         * Width and height are always set as a pair, and each call overwrites both.
         */
        public Builder setExpressViewAcceptedSize(float expressViewAcceptedWidth,float expressViewAcceptedHeight){
            this.expressViewAcceptedWidth = expressViewAcceptedWidth;
            this.expressViewAcceptedHeight = expressViewAcceptedHeight;
            return this;
        }

        public Builder setImgAcceptedSize(int imgAcceptedWidth,int imgAcceptedHeight){
            this.imgAcceptedWidth = imgAcceptedWidth;
            this.imgAcceptedHeight = imgAcceptedHeight;
            return this;
        }

        public Builder setOrientation(int orientation){
            this.orientation = orientation;
            return this;
        }

    }

}
