/*
 * Two ways of counting, by time or by number.
 */
package app.redirect;

/**
 * 统计方法
 */
public enum CountMode {


    TIME,
    NUM;

    CountMode() {

    }

}
