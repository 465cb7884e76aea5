/*
 * Immutable holder of one float speed, set only through the constructor.
 */
package com.privebex.huajianghu.model;

public class Speed4music {
    private float speed;

    public Speed4music(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

}
