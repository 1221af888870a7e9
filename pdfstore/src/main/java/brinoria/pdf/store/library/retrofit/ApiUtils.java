/*
 * Builds the APIService from RetrofitClient with the fixed base URL, once per call.
 */
package brinoria.pdf.store.library.retrofit;

public class ApiUtils {

    private ApiUtils() {
    }

    private static final String BASE_URL = "https://pdfstore.example/pdf_store/api/index.php/";

    public static APIService getAPIService() {

        return RetrofitClient.getClient(BASE_URL).create(APIService.class);
    }

}
