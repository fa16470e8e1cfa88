/*
 * Holds the service signatures, each a "Service.method" string, that forms use to call services.
 */
package site.obvoro.logistics;

import cn.cerc.mis.client.ServiceSign;

import java.util.Set;

public class LogisticsServicesConfig {

    /**
     * Signatures for the token service, used by FrmCainiaoLink to load the token and to save it.
     */
    public static class SvrCaiNiao {

        /**
         * Its head is filled with the corp's s_cainiao_token row when one exists and is empty
         * otherwise.
         */
        public static final ServiceSign download = new ServiceSign("SvrCaiNiao.download");

        /**
         * Expects Token_ in the input head; an empty token fails validation in the service.
         */
        public static final ServiceSign modify = new ServiceSign("SvrCaiNiao.modify");
    }

    /**
     * Signatures for the carrier maintenance service, grouped under that service's name.
     */
    public static class TAppLogistics {
        public static final ServiceSign Add_MyLogistics = new ServiceSign("TAppLogistics.Add_MyLogistics");

        public static final ServiceSign Append = new ServiceSign("TAppLogistics.Append");

        /**
         * Of all the signatures here, this is the only one that sets properties, and its set holds
         * only CorpNo_.
         */
        public static final ServiceSign appendDefault = new ServiceSign("TAppLogistics.appendDefault")
                .setProperties(Set.of("CorpNo_"));

        public static final ServiceSign Delete = new ServiceSign("TAppLogistics.Delete");

        public static final ServiceSign Delete_MyLogistics = new ServiceSign("TAppLogistics.Delete_MyLogistics");

        public static final ServiceSign logisticsDownload = new ServiceSign("TAppLogistics.logisticsDownload");

        public static final ServiceSign logisticsModify = new ServiceSign("TAppLogistics.logisticsModify");

        public static final ServiceSign Modify = new ServiceSign("TAppLogistics.Modify");

        public static final ServiceSign Modify_MyLogistics_It = new ServiceSign("TAppLogistics.Modify_MyLogistics_It");

        public static final ServiceSign Search_Logistics = new ServiceSign("TAppLogistics.Search_Logistics");

        public static final ServiceSign Search_Logistics1 = new ServiceSign("TAppLogistics.Search_Logistics1");

        public static final ServiceSign Search_MyLogistics = new ServiceSign("TAppLogistics.Search_MyLogistics");

        public static final ServiceSign SearchDialogLogistics = new ServiceSign("TAppLogistics.SearchDialogLogistics");

        public static final ServiceSign searchLogisticsForCheck = new ServiceSign("TAppLogistics.searchLogisticsForCheck");

    }

}
