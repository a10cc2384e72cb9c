/*
 * Lets an implementing object say whether it holds a custom error and supply that error's message.
 */
package zilla.libcore.api;

/**
 * 自定义错误的实体类所继承的接口
 */
public interface ICustomError {
    boolean isCustomError();

    String getErrorMsg();
}
