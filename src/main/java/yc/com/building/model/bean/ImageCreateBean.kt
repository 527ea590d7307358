package yc.com.building.model.bean

/**
 * One uploaded image as the server reports it; url is where it can be fetched.
 */
class ImageCreateBean {
    var url: String? = null
}
