package app.ui.state

import android.content.Context
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import org.json.JSONException
import java.io.File

/**
 * Holds one S3 client and one transfer utility for the whole process, built lazily on first
 * upload.
 */
abstract class S3TransferHelper {
	companion object {
		// Class member variables specific to S3 transfer utility.
		private var s3Client : AmazonS3Client? = null
		private var transferUtility : TransferUtility? = null

		/**
		 * Gets an instance of the Amazon S3 client which is constructed using the
		 * given Context.
		 *
		 * @param context An Context instance.
		 * @return A default Amazon S3 client.
		 */
		private fun createS3Client(context: Context) : AmazonS3Client? {
			// Built only once; a JSONException leaves the client null, so the next call tries
			// again.
			if (s3Client == null) {
				try {
					val awsConfiguration = AWSConfiguration(context)
					// Region and credentials are read from the S3TransferUtility and
					// AWSCredentials sections of the AWS configuration file.
					val region = Region.getRegion(awsConfiguration.optJsonObject("S3TransferUtility").getString("Region"))
					val accessKey = awsConfiguration.optJsonObject("AWSCredentials").getString("AccessKey")
					val secretKey = awsConfiguration.optJsonObject("AWSCredentials").getString("SecretKey")
					val credentials = BasicAWSCredentials(accessKey, secretKey)

					s3Client = AmazonS3Client(credentials, region)
				} catch (e: JSONException) {
					e.printStackTrace()
				}
			}

			return s3Client
		}

		/**
		 * Gets an instance of a S3 transfer utility which is constructed using the
		 * given Context
		 *
		 * @param context An Context instance.
		 * @return A default S3 transfer utility
		 */
		private fun createTransferUtility(context : Context, isDefault : Boolean) : TransferUtility? {
			// Once the utility exists, later isDefault values are ignored because the first
			// configuration is kept.
			if (transferUtility == null) {
				val awsConfiguration = AWSConfiguration(context)
				// Selects the "Default" or "Resources" entry of the AWS configuration.
				awsConfiguration.setConfiguration(if (isDefault) "Default" else "Resources")
				// The transfers check the network through this handler (what TransferService makes).
				TransferNetworkLossHandler.getInstance(context.applicationContext)

				transferUtility = TransferUtility.builder()
					.context(context)
					.s3Client(createS3Client(context))
					.awsConfiguration(awsConfiguration)
					.build()
			}

			return transferUtility
		}

		fun uploadFile(context: Context, bucketName: String, key: String, file: File, listener: TransferListener, isDefault: Boolean = true) {
			val transferUtility = createTransferUtility(context, isDefault)
			// Throws if the utility could not be created.
			transferUtility!!.upload(bucketName, key, file).setTransferListener(listener)
		}

		fun downloadFile(context: Context, bucketName: String, key: String, file: File, listener: TransferListener, isDefault: Boolean = true) {
			val transferUtility = createTransferUtility(context, isDefault)
			transferUtility!!.download(bucketName, key, file).setTransferListener(listener)
		}
	}

}
