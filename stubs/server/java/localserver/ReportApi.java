/* Local replacement of the app's backend: the fire-and-forget reports, accepted and kept in the state. */
package localserver;

/**
 * Reports the app sends and does not wait on: each is kept in State.reports and answered 200.
 * Two also change the user: /deviceInputBind/report (status, clientId) sets the keyboard status,
 * /push/setClientId (clientId) the push client id. The fixed outside hosts the code reports to
 * (logs.report-service.example, api-ads.partner.example) are answered under Hosts.ext.
 */
public final class ReportApi implements Area {

    @Override
    public void register(Router r, State s) {
        Router.Handler keep = req -> {
            s.report(req);
            return Json.ok();
        };
        r.get("/report/active", keep);
        r.post("/report/firstInput", keep);
        r.post("/report/specialInput", keep);
        r.get("/ali/report", keep);
        r.get("/banner/click", keep);
        r.post("/typing/coinPopup/realTimeStat", keep);
        r.post(Hosts.AD + "/report/reportAd4Ios", keep);
        r.post("/deviceInputBind/report", req -> {
            req.user.keyboardStatus = req.param("status", "");
            if (req.param("clientId") != null && !req.param("clientId").isEmpty()) {
                req.user.clientId = req.param("clientId");
            }
            return keep.handle(req);
        });
        Router.Handler clientId = req -> {
            req.user.clientId = req.param("clientId", "");
            return keep.handle(req);
        };
        r.get("/push/setClientId", clientId);
        r.get(Hosts.BUS + "/push/setClientId", clientId);
        r.open("POST", Hosts.ext("logs.report-service.example") + "/report/common", keep);
        r.open("GET", Hosts.ext("api-ads.partner.example") + "/vendor/ocpa/reportClick", keep);
    }
}
