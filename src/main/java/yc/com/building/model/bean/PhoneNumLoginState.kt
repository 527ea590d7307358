package yc.com.building.model.bean

/**密码认证SDK初始化过程状态
 */
sealed class PhoneNumLoginState {
    //获取scrip阶段
    object CHECKING : PhoneNumLoginState()
    //等待登录阶段
    object WAITING : PhoneNumLoginState()
    //密码认证登录失败
    object FAILED : PhoneNumLoginState()
    //密码认证拉起成功
    object EVOKESUCCESS : PhoneNumLoginState()
}
