package brinoria.pdf.store.library.retrofit;

import brinoria.pdf.store.library.pojo.BrinoriaPdfGetPaymentStatus;
import brinoria.pdf.store.library.pojo.BrinoriaPdfGetPaymentToken;
import com.brinoria.pdf_store.pojo_classes.Login_pojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Both calls post form-encoded fields to the same index.php path. The fields sent decide which
 * operation runs.
 */
public interface APIService {
    @Headers("Header: ")
    @FormUrlEncoded
    @POST("index.php")
    Call<List<Login_pojo>> checkUser(@Field("action") String action,
                                     @Field("mobile") String mobile,
                                     @Field("send_otp") String send_otp);

    /**
     * The params map supplies every form field. The reply is read as untyped maps, so callers must
     * check keys and value types themselves. Callers pass maps of String or Object values; Retrofit
     * takes no wildcard parameter type, so the fields are copied into the map that index() posts.
     */
    default Call<ArrayList<HashMap<String, Object>>> Get_product(Map<String, ?> params) {
        return index(new HashMap<String, Object>(params));
    }

    @FormUrlEncoded
    @POST("index.php")
    Call<ArrayList<HashMap<String, Object>>> index(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("index.php")
    Call<List<BrinoriaPdfGetPaymentStatus>> getPaymentType(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Call<List<BrinoriaPdfGetPaymentToken>> getPaymentToken(@FieldMap Map<String, String> params);

}
