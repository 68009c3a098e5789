/*
 * Keeps one shared instance holding a CameraPlatformResponsePackage and four AlignmentPackage
 * objects. Each of these is created when the instance is built and reached through a getter and
 * setter pair, so all callers of getCamerCodeClientIncetance see the same objects. Setters replace
 * the held reference with whatever is passed, null included, and later getters return it.
 */
package com.obbevex.VF320;

public class VF320CodeClient {
    private VF320CodeClient() {

    }

    private static VF320CodeClient vf320CodeClient;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static VF320CodeClient getCamerCodeClientIncetance() {
        if (vf320CodeClient == null) {
            vf320CodeClient = new VF320CodeClient();
        }
        return vf320CodeClient;
    }

    private CameraPlatformResponsePackage cameraPlatformResponsePackage = new CameraPlatformResponsePackage();

    //收包协议
    private AlignmentPackage alignmentPackage = new AlignmentPackage();

    public AlignmentPackage getAlignmentPackage() {
        return alignmentPackage;
    }

    public void setAlignmentPackage(AlignmentPackage alignmentPackage) {
        this.alignmentPackage = alignmentPackage;
    }

    public void setCameraPlatformResponsePackage(CameraPlatformResponsePackage cameraPlatformResponsePackage) {
        this.cameraPlatformResponsePackage = cameraPlatformResponsePackage;
    }

    public CameraPlatformResponsePackage getCameraPlatformResponsePackage() {
        return this.cameraPlatformResponsePackage;
    }

    /**
     * This, stopAlignmentPackage and flyMagStepPackage are separate AlignmentPackage objects from
     * alignmentPackage, so setting one does not change the others.
     */
    private AlignmentPackage flyAccStepPackage = new AlignmentPackage();

    public AlignmentPackage getFlyAccStepPackage() {
        return flyAccStepPackage;
    }

    public void setFlyAccStepPackage(AlignmentPackage flyAccStepPackage) {
        this.flyAccStepPackage = flyAccStepPackage;
    }

    private AlignmentPackage stopAlignmentPackage = new AlignmentPackage();

    public AlignmentPackage getStopAlignmentPackage() {
        return stopAlignmentPackage;
    }

    public void setStopAlignmentPackage(AlignmentPackage stopAlignmentPackage) {
        this.stopAlignmentPackage = stopAlignmentPackage;
    }

    private AlignmentPackage flyMagStepPackage = new AlignmentPackage();

    public AlignmentPackage getFlyMagStepPackage() {
        return flyMagStepPackage;
    }

    public void setFlyMagStepPackage(AlignmentPackage flyMagStepPackage) {
        this.flyMagStepPackage = flyMagStepPackage;
    }
}
