/*
 * Shows the signed-in user's profile and lets the user change the avatar, nickname, signature, sex
 * and birthday. Edits go through ChangeUserInfoViewModel, whose change state is observed in
 * update. A new avatar comes from the camera or the gallery, may be cropped, and is handed to
 * uploadPic. When uploadPic reports a Failure carrying a url, that url is passed on to
 * updateUserInfo, and a LoggedIn result is merged into mUserInfo. Nickname and signature changes
 * come back through onActivityResult. The edited mUserInfo is posted on a LiveDataBus channel when
 * the screen stops, but only if something changed.
 */
package yc.com.building.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import kotlinx.android.synthetic.main.activity_person_info.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivityPersonInfoBinding
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.UserInfo
import app.base.state.NetworkStateHolder
import permission.PermissionHelper
import app.state.ResultState as RequestState
import app.state.UserState
import yc.com.building.ui.dialog.SexSelectFragment
import yc.com.building.ui.dialog.UpdateIconDialog
import app.utils.ScreenUtils
import yc.com.building.utils.FileUtils
import app.utils.ToastUtils
import yc.com.building.utils.UriUtils
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.ChangeUserInfoViewModel
import yc.com.common.ext.clickWithTrigger
import yc.com.rthttplibrary.util.LogUtil
import yc.com.rthttplibrary.util.PathUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

class PersonInfoActivity : BaseActivity<ChangeUserInfoViewModel, ActivityPersonInfoBinding>() {

    /**
     * Holds the camera output URI between openCamera and onActivityResult, so the capture result
     * can find its image; on older devices it is also reused as the crop source after a gallery
     * pick.
     */
    var mImageUri: Uri? = null
    /**
     * A working copy of the stored user, edited in place by merges and result handlers, then
     * broadcast from onStop.
     */
    var mUserInfo: UserInfo? = null
    /**
     * Set by every merge or edit and never cleared, so each onStop after the first change posts
     * mUserInfo again.
     */
    private var infoChanged: Boolean = false
    /**
     * Filled in initViews, with the month made 1-based, as the upper bound for birthday
     * validation.
     */
    private var currentYear: Int = 0
    private var currentMonth: Int = 0
    private var isConnect = true
    /**
     * The three request codes keep camera, gallery and crop results apart in onActivityResult.
     */
    private val useCamera = 666
    private val usePhoto = 777
    private val cropPhoto = 888
    /**
     * Stays empty until the avatar row is tapped, which sets it to a directory path ending in "/";
     * the camera, gallery and crop paths all build files inside it.
     */
    private var mFilePath: String? = ""
    private var mFileName: String? = "userIcon.jpg"
    private var mCropFileName: String? = "userIcon_crop.jpg"
    /**
     * One helper is shared by both permission requests and by onRequestPermissionsResult, so its
     * permission list is whichever was set last.
     */
    private val mPermissionHelper: PermissionHelper? by lazy {
        PermissionHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person_info
    }

    /**
     * Always marks the info as changed. Avatar and birthday are copied only when non-empty, and
     * sex only when it is not -1 and differs from the current value; then all rows are redrawn.
     */
    private fun mergeUserInfo(userInfo: UserInfo?) {
        infoChanged = true
        if (!TextUtils.isEmpty(userInfo?.avatar)) {
            mUserInfo?.avatar = userInfo?.avatar
        }
        if (userInfo?.sex != -1 && userInfo?.sex != mUserInfo?.sex) {
            mUserInfo?.sex = userInfo?.sex
        }
        if (!TextUtils.isEmpty(userInfo?.birthday)) {
            mUserInfo?.birthday = userInfo?.birthday
        }
        refreshUserInfoViews()
    }

    override fun initViews() {
        setTitle("个人资料")


        // Observing is set up before any edit can run, so Loading, Success and Status states from
        // the view model always reach update.
        viewModel?.getChangeState()?.observe(this, Observer(this::update))

        mUserInfo = UserInfoManager.getInstanceLazy().getUserInfo()

        val calendar = Calendar.getInstance()

        currentYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 1 is added; June gives 5 + 1 = 6, matching the 1-based
        // months from the picker.
        currentMonth = calendar.get(Calendar.MONTH) + 1

        // Without a network the rows stay blank until onNetworkChanged(true) refreshes them.
        if (NetworkStateHolder.isNetworkAvailable()) {
            refreshUserInfoViews()
        }

        LogUtil.msg("2023 -initListener")

        initListener()

    }

    override fun createViewModel(): ChangeUserInfoViewModel {

        // The reflective factory builds the view model through a provider scoped to this activity,
        // so get returns the same instance for as long as the activity's ViewModelStore lives.
        val with = with(BaseViewModel.ReflectiveFactory(ChangeUserInfoViewModel::class.java)) {
            ViewModelProvider(this@PersonInfoActivity, this)
        }

        return with.get(ChangeUserInfoViewModel::class.java)
    }

    /**
     * Asks a system crop activity for a square 480 by 480 result. Below Android R the output goes
     * to a file in mFilePath, which onActivityResult uploads. If no crop activity can be started,
     * saveIconInBackground takes over.
     */
    private fun startCrop(fileUri: Uri?) {
        val cropIntent = Intent("com.android.camera.action.CROP")
        cropIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        cropIntent.setDataAndType(fileUri, "image/*")
        cropIntent.putExtra("crop", "true")
        cropIntent.putExtra("aspectX", 1)
        cropIntent.putExtra("aspectY", 1)
        cropIntent.putExtra("outputX", 480)
        cropIntent.putExtra("outputY", 480)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            // The output file and its directory are created first, so the crop activity has a file
            // to write into.
            val file = File(mFilePath, mCropFileName)
            if (!file.exists()) {
                try {
                    val fileN = File(mFilePath)
                    fileN.mkdirs()
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
        }
        try {
            startActivityForResult(cropIntent, cropPhoto)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show("未找到剪切程序，自动剪切")
            saveIconInBackground()
        }
    }

    /**
     * Runs off the main thread because Glide's submit().get() blocks. It centre-crops the saved
     * image to 480 by 480 and writes it back as JPEG over the same file. The upload is then posted
     * to the UI thread even when decoding or writing threw, in which case the file is sent as it
     * was.
     */
    private fun saveIconInBackground() {
        val imageFile = File(mFilePath, mFileName)
        Thread(Runnable {
            try {
                val builder = Glide.with(baseContext).asBitmap()
                // The string path only works because mFilePath ends with "/".
                builder.load(mFilePath + mFileName)
                val bitmap = builder.apply(RequestOptions.centerCropTransform()).submit(480, 480).get() as Bitmap
                FileOutputStream(imageFile).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            runOnUiThread(Runnable { uploadIcon(imageFile) })
        }).start()
    }

    /**
     * Fills the year_month string resource with year, month and day in that order.
     */
    private fun formatDate(year: Int, month: Int, day: Int): String {
        return String.format(getString(R.string.year_month), year, month, day)
    }


    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows;
     * uri must not be null.
     */
    private fun queryFilePath(uri: Uri?, selection: String?): String? {
        var path: String? = null
        val resolver = contentResolver
        val cursor = resolver.query(uri!!, null, selection, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            }
            cursor.close()
        }
        return path
    }

    /**
     * Turns a gallery result into a file path. For media documents, an id such as "image:42" is
     * split at ":" so that 42 can be used in an _ID selection on external images. For downloads
     * documents, the document id is parsed as a Long and appended to the public downloads URI. For
     * content URIs the path comes from a query, and for file URIs it is read directly. The
     * resulting file is uploaded at once.
     */
    fun handleImageIntent(data: Intent) {
        var fileUri: Uri? = data.data
        var imagePath: String? = null
        if (DocumentsContract.isDocumentUri(this, fileUri)) {
            //是document类型的uri，通过document id来处理
            val docId = DocumentsContract.getDocumentId(fileUri)
            if ("com.android.providers.media.documents" == fileUri!!.authority) {
                //使用分隔符分割字符串
                val split = docId.split(":".toRegex()).toTypedArray()
                // 解析出数字格式的id
                val id = split[1]
                val selection = MediaStore.Images.Media._ID + "=" + id
                imagePath = queryFilePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
            } else if ("com.android.providers.downloads.documents" == fileUri.authority) {
                val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(docId)!!)
                imagePath = queryFilePath(contentUri, null)
            }
        } else if ("content".equals(fileUri!!.scheme, ignoreCase = true)) {
            //如果是content类型的uri
            imagePath = queryFilePath(fileUri, null)
        } else if ("file".equals(fileUri.scheme, ignoreCase = true)) {
            //如果是file类型的uri,直接获取图片对应的路径
            imagePath = fileUri.path
        }
        uploadIcon(File(imagePath))
    }

    private fun initListener() {
        // Each row refuses to open while isConnect is false, because every edit needs the server.
        mil_user_nickname.clickWithTrigger {
            if (!isConnect) {
                ToastUtils.show("请先打开网络连接")
                return@clickWithTrigger
            }
            // The new nickname comes back in onActivityResult under the change_nick_name request
            // code.
            ChangeNameActivity.start(this, mUserInfo?.nickname)
        }
        mil_user_sign.clickWithTrigger {
            if (!isConnect) {
                ToastUtils.show("请先打开网络连接")
                return@clickWithTrigger
            }
            ChangSignActivity.start(this)
        }

        LogUtil.msg("2023 -clickWithTrigger")

        mil_user_icon.clickWithTrigger {
            if (!isConnect) {
                ToastUtils.show("请先打开网络连接")
                return@clickWithTrigger
            }

            LogUtil.msg("2023 -UpdateIconDialog")
            // The dialog callbacks run only on a later tap, so the directory and file prepared
            // below already exist when the camera or gallery is opened.
            UpdateIconDialog(this, { requestCameraPermission() }, { requestAlbumPermission() }).show()
            // 得到程序专属SD卡的目录
            mFilePath = externalCacheDir.toString() + "/userIcon/"
            val fileDir = File(mFilePath)
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }

            // An empty userIcon.jpg is created in advance, so that FileProvider.getUriForFile in
            // openCamera refers to an existing file.
            val file = File(mFilePath, mFileName)

            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        mil_user_sex.clickWithTrigger {
            if (!isConnect) {
                ToastUtils.show("请先打开网络连接")
                return@clickWithTrigger
            }

            // The chosen sex is passed as the fourth argument of updateUserInfo, and all other
            // fields are left null.
            SexSelectFragment({ viewModel?.updateUserInfo(null, null, null, it, null) }).show(supportFragmentManager, "")
        }
        mil_user_birthday.clickWithTrigger {
            if (!isConnect) {
                ToastUtils.show("请先打开网络连接")
                return@clickWithTrigger
            }

            showDatePicker()
        }
    }


    /**
     * Returns false only when the selected year is later, or the year is the same and the month is
     * later. With current month 5, a selection of (same year, 6) gives false, while (same year, 5)
     * or any earlier year gives true.
     */
    private fun isNotAfterCurrentYearMonth(selectYear: Int, selectMonth: Int, currentYear: Int, currentMonth: Int): Boolean {
        //对比年份
        if (selectYear > currentYear) {
            return false
        } else {
            //年份相等,对比月份
            if (selectYear == currentYear) {
                if (selectMonth > currentMonth) {
                    return false
                }
            }
            return true
        }

    }


    /**
     * On Failure the loading indicator is hidden and the picture's URL is passed as the
     * first argument (face) of updateUserInfo.
     */
    private fun handleUserInfoResult(result: UserState) {
        // LoggedIn carries the updated user to merge into the local copy. Failure carries the
        // uploaded picture's url and starts the second step, the profile update.
        if (result is UserState.LoggedIn) {
            mergeUserInfo(result.user)
        } else if (result is UserState.Failure) {
            hideLoading()
            updateAvatar(result.url)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. Every branch either returns or falls through to
        // startCrop, and any exception is caught and logged.
        if (resultCode == Activity.RESULT_OK) {
            try {
                var imageUri = mImageUri
                when (requestCode) {
                    useCamera -> {
                        // From Android R on, the captured image is uploaded straight from
                        // mImageUri without cropping. On earlier versions the code falls through
                        // to startCrop with mImageUri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            var file: File? = null
                            imageUri?.let {
                                file = FileUtils.uriToFile(it, this)
                            }

                            file?.let {
                                uploadIcon(it)
                            }

                            return
                        }
                    }
                    usePhoto -> {
                        // From Android R on, the picked image is resolved to a path and uploaded
                        // uncropped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val path = UriUtils.getPath(this, data?.data)
                            uploadIcon(File(path))
                            return
                        }
                        // Below R the picked image is uploaded once here. It is then copied into
                        // mFilePath + mFileName and cropped from that copy, which leads to a
                        // second upload.
                        data?.let {
                            handleImageIntent(it)
                        }
                        // A null result from the copy ends handling here, so no crop is started.
                        PathUtil.copyFileToPath(this, data!!.data, mFilePath + mFileName)
                                ?: return
                        imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(this, "${applicationContext.packageName}.ui.providers.ImageFileProvider", File(mFilePath, mFileName))
                        } else {
                            Uri.fromFile(File(mFilePath, mFileName))
                        }
                        mImageUri = imageUri
                    }
                    cropPhoto -> {
                        // Only below R did startCrop set an output file to read back; on R and
                        // later the crop result is not uploaded.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            uploadIcon(File(mFilePath, mCropFileName))
                        }

                        return
                    }
                    // Nickname and signature are edited on other screens, so only the local copy
                    // and its row are updated here; the broadcast happens in onStop.
                    UserInfo.InfoState.change_nick_name -> {
                        val nickName = data?.getStringExtra("nick_name")
                        mUserInfo?.nickname = nickName
                        mil_user_nickname.setSubName(nickName)
                        infoChanged = true
                        return
                    }
                    UserInfo.InfoState.change_sign -> {
                        val sign = data?.getStringExtra("sign")
                        mUserInfo?.signature = sign
                        mil_user_sign.setSubName(sign)
                        infoChanged = true
                        return
                    }
                    else -> {
                        return
                    }
                }
                startCrop(imageUri)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the helper can call the onGranted or onDenied callback it was
        // given in request.
        mPermissionHelper?.onRequestPermissionsResult(this, requestCode)
    }

    override fun onStop() {
        super.onStop()
        if (infoChanged) {
            // Other screens listening on "user_info_change" receive the edited copy once this
            // screen is no longer visible.
            LiveDataBus.getInstanceLazy().getChannel("user_info_change", UserInfo::class.java).value = mUserInfo
        }
    }

    override fun onNetworkChanged(isConnect: Boolean) {
        super.onNetworkChanged(isConnect)
        // Stored for the click guards in initListener; reconnecting also redraws the rows,
        // covering the case where initViews started offline.
        this.isConnect = isConnect
        if (isConnect) {
            refreshUserInfoViews()
        }
    }

    private fun refreshUserInfoViews() {
        // Shows the default icon while loading and on error, which covers a null avatar; the image
        // is cropped to a circle.
        Glide.with(this).load(mUserInfo?.avatar)
                .placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon).circleCrop()
                .into(mil_user_icon.getSubIv())
        mil_user_name.setSubName(mUserInfo?.mobile)
        mil_user_nickname.setSubName(mUserInfo?.nickname)
        mil_user_sex.setSubName(mUserInfo?.getUserSex())
        // Shows a fallback text when no birthday is set.
        mil_user_birthday.setSubName(if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo?.birthday)) mUserInfo?.birthday else "暂未设定")
        mil_user_sign.setSubName(if (!TextUtils.isEmpty(mUserInfo?.signature)) mUserInfo?.signature else "快乐的人生从此开始")
    }


    /**
     * Builds a date wheel picker. A date is sent as the birthday (third argument of
     * updateUserInfo) only if its year and month are not after the current ones; the day is not
     * checked.
     */
    private fun showDatePicker() {
        val picker = com.github.gzuliyujiang.wheelpicker.DatePicker(this)
        picker.setOnDatePickedListener(object : com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener {
            override fun onDatePicked(selectedYear: Int, selectedMonth: Int, selectedDay: Int) {
                if (!isNotAfterCurrentYearMonth(selectedYear, selectedMonth, currentYear, currentMonth)) {
                    ToastUtils.show("选择年月份不对")
                    return
                }
                viewModel?.updateUserInfo(null, null, formatDate(selectedYear, selectedMonth, selectedDay), null, null)
            }
        })
        picker.getWheelLayout().setDateMode(0)
        picker.getWheelLayout().setRange(DateEntity.target(1960, 1, 1), DateEntity.target(2050, 1, 1))
        picker.getWheelLayout().setDateFormatter(UnitDateFormatter())
        picker.getOkView().setTextColor(Color.parseColor("#007AFF"))
        picker.getOkView().text = "确认"
        picker.getOkView().textSize = 12f
        picker.getCancelView().setTextColor(Color.parseColor("#007AFF"))
        picker.getCancelView().textSize = 12f
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The header height is given in dp and converted to pixels for this screen.
        lp.height = ScreenUtils.dp2px(this, 38f)
        picker.getHeaderView().layoutParams = lp
        picker.getHeaderView().setBackgroundColor(ContextCompat.getColor(this, R.color.tabTextSelect))
        picker.show()
    }


    private fun showToast(it: String?) {
        ToastUtils.show(it)
    }

    /**
     * The permission list must be set before request, because the helper is shared with the album
     * request.
     */
    private fun requestCameraPermission() {
        mPermissionHelper?.setPermissions(arrayOf(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE))
        mPermissionHelper?.request(this, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                openCamera()
            }

            override fun onDenied() {
                ToastUtils.show("权限请求失败,请手动授予")
            }
        })
    }

    private fun requestAlbumPermission() {
        mPermissionHelper?.setPermissions(arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
        mPermissionHelper?.request(this, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                // ACTION_PICK is tried first; if no activity handles it, ACTION_GET_CONTENT for
                // images is tried, and only when both fail is a toast shown.
                val picture = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                try {
                    startActivityForResult(picture, usePhoto)
                } catch (notFound: ActivityNotFoundException) {
                    notFound.printStackTrace()
                    val openAlbumIntent = Intent(Intent.ACTION_GET_CONTENT)
                    openAlbumIntent.type = "image/*"
                    openAlbumIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    try {
                        startActivityForResult(openAlbumIntent, usePhoto)
                    } catch (notFound2: ActivityNotFoundException) {
                        ToastUtils.show("未找到资源管理器")
                    }

                }
            }

            override fun onDenied() {
                ToastUtils.show("权限请求失败,请手动授予！")
            }
        })
    }

    /**
     * The upload result comes back through update as a Failure state carrying the url, or as a
     * Status message.
     */
    private fun uploadIcon(file: File) {
        viewModel?.uploadPic(file)
    }

    /**
     * Success hands the user state on. Status hides the loading view and shows its text, and
     * Loading shows the loading view.
     */
    private fun update(state: RequestState<UserState>) {
        when (state) {
            is RequestState.Success -> {
                handleUserInfoResult(state.value)
            }
            is RequestState.Status -> {
                hideLoading()
                showToast(state.text)
            }
            is RequestState.Loading -> {
                showLoading()
            }
        }
    }

    /**
     * 提交修改的用户信息
     */
    private fun updateAvatar(url: String?) {
        // The url is the first argument of updateUserInfo, and the other fields are left null.
        viewModel?.updateUserInfo(url, null, null, null, null)
    }

    /**
     * 打开相机
     */
    private fun openCamera() {
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtil.msg("2023 - useCamera- useCamera=2 = " + "${applicationContext.packageName}" + ".ui.providers.ImageFileProvider")
            LogUtil.msg("2023 - useCamera- useCamera=2.1 == mFilePath" + mFilePath + "mFileName" + mFileName)
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            mImageUri = FileProvider.getUriForFile(this, "${applicationContext.packageName}" + ".ui.providers.ImageFileProvider", File(mFilePath, mFileName))
            LogUtil.msg("2023 - useCamera- useCamera=2.1 == mImageUri" + mImageUri)
            takePhotoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {

            mImageUri = Uri.fromFile(File(mFilePath, mFileName))
        }
        // With EXTRA_OUTPUT set, the photo is written to mImageUri, which is why onActivityResult
        // reads mImageUri and not the result intent.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)
        try {
            LogUtil.msg("2023 -takePhoto" + takePhotoIntent)
            startActivityForResult(takePhotoIntent, useCamera)
        } catch (notFound: ActivityNotFoundException) {
            LogUtil.msg("2023 -没有找到相机程序")
            ToastUtils.show("没有找到相机程序")
        }

    }


    companion object Launcher {
        /**
         * With a null context no activity is started.
         */
        fun start(context: Context?) {
            val intent = Intent(context, PersonInfoActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
