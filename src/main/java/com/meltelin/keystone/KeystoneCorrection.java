/*
 * Holds one keystone quad as eight public double fields, an X and a Y for each of the left-bottom,
 * left-top, right-bottom and right-top corners. Callers fill them through the eight-argument
 * constructor or by setting the fields directly, and toString prints every field by name.
 */
package com.meltelin.keystone;

public class KeystoneCorrection
{
    public double leftBottomX = 0.0D;
    public double leftBottomY = 0.0D;
    public double leftTopX = 0.0D;
    public double leftTopY = 0.0D;
    public double rightBottomX = 0.0D;
    public double rightBottomY = 0.0D;
    public double rightTopX = 0.0D;
    public double rightTopY = 0.0D;

    /**
     * Leaves every corner at 0.0, the same as the field initializers.
     */
    public KeystoneCorrection()
    {
        this.leftBottomX = 0.0D;
        this.leftBottomY = 0.0D;
        this.leftTopX = 0.0D;
        this.leftTopY = 0.0D;
        this.rightBottomX = 0.0D;
        this.rightBottomY = 0.0D;
        this.rightTopX = 0.0D;
        this.rightTopY = 0.0D;
    }

    /**
     * Arguments go left-bottom, left-top, right-bottom, right-top, each X before its Y.
     */
    public KeystoneCorrection(double lbx, double lby, double ltx, double lty, double rbx, double rby, double rtx, double rty)
    {
        this.leftBottomX = lbx;
        this.leftBottomY = lby;
        this.leftTopX = ltx;
        this.leftTopY = lty;
        this.rightBottomX = rbx;
        this.rightBottomY = rby;
        this.rightTopX = rtx;
        this.rightTopY = rty;
    }

    @Override
    public String toString()
    {
        return "leftBottomX=" + this.leftBottomX + " leftBottomY=" + this.leftBottomY + " leftTopX=" + this.leftTopX + " leftTopY=" + this.leftTopY + " rightBottomX=" + this.rightBottomX + " rightBottomY=" + this.rightBottomY + " rightTopX=" + this.rightTopX + " rightTopY=" + this.rightTopY;
    }
}
