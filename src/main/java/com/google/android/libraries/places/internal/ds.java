/*
 * Turns the outcome of each Places call into usage events and sends them through a Clearcut
 * logger. Each per-call method first logs a user event describing the query, started by dv.a from
 * the client profile. It then logs a network request event with a status from a(Task) and a
 * latency, which a(ik) wraps in its own user event before a(iy) sends it. Every message is built
 * the same way: b() on the builder before writing into builder.a, a bit OR-ed into the message's a
 * field with each value, then a single finishing step and a g() check.
 */
package com.google.android.libraries.places.internal;

import android.content.Context;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.net.FetchPhotoResponse;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;

import java.util.Locale;

/**
 * Clearcut logger for Places clients.
 */
public class ds implements ny {
    /**
     * Logger that every event reaches through a(iy).
     */
    public final ClearcutLogger a_4;
    /**
     * Client profile from which dv.a starts every user event built here.
     */
    public final dw b_3;
    /**
     * Supplies the request locale that a() compares with the system default.
     */
    public final dz c_3;

    public ds(
            ClearcutLogger clearcutLogger,
            dw clientProfile,
            dz localeProvider) {
        this.a_4 = clearcutLogger;
        this.b_3 = clientProfile;
        this.c_3 = localeProvider;
    }

    /**
     * Builds a ClearcutLogger from the context and "LE" through ClearcutLogger.a, passing it
     * through lt.a with a message forbidding a null return.
     */
    public static ClearcutLogger a(Context context) {
        return lt.a(
                ClearcutLogger.a(context, "LE"),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object b() {
        throw new NoSuchMethodError();
    }

    /**
     * Logs an autocomplete call: a PLACES_QUERY user event with the type filter and locale, then a
     * GET_AUTOCOMPLETE_PREDICTIONS network event with the prediction count, status and latency.
     */
    public void a(
            FindAutocompletePredictionsRequest request,
            Task<FindAutocompletePredictionsResponse> result,
            long timeUponRequest,
            long timeUponResponse) {

        kv.a planBuilder = (ip.a) ip.c.f();
        // The plan gets the type filter, converted by ar.a, only when the request has one;
        // otherwise it stays empty.
        if (request.getTypeFilter() != null) {
            String typeFilter = ar.a(request.getTypeFilter());
            planBuilder.b();
            ip planMessage = (ip) planBuilder.a;
            // A filter that ar.a maps to null raises NullPointerException rather than being
            // skipped.
            if (typeFilter == null) {
                throw null;
            }
            // Copies the repeated field before adding if it is not mutable.
            if (!planMessage.b.a()) {
                planMessage.b = kv.a(planMessage.b);
            }
            planMessage.b.add(typeFilter);
        }
        kv builtPlan;
        // If the builder's b flag is already set, its message is used as is; otherwise e() is
        // called once and the flag is set, so a message is never finished twice. The same step
        // ends every block below.
        if (planBuilder.b) {
            builtPlan = planBuilder.a;
        } else {
            planBuilder.a.e();
            planBuilder.b = true;
            builtPlan = planBuilder.a;
        }
        // A message for which g() returns false is rejected with ne instead of being logged.
        if (!builtPlan.g()) {
            throw new ne();
        }
        ip plan = (ip) builtPlan;

        kv.a eventBuilder = (is.a) is.d.f();
        if (plan != null) {
            eventBuilder.b();
            is eventMessage = (is) eventBuilder.a;
            if (plan == null) {
                throw null;
            }
            // The plan goes into field c with bit 4 set in a; every field written below is paired
            // with its own bit in the same way.
            eventMessage.c = plan;
            eventMessage.a |= 4;
        }
        kv builtEvent;
        if (eventBuilder.b) {
            builtEvent = eventBuilder.a;
        } else {
            eventBuilder.a.e();
            eventBuilder.b = true;
            builtEvent = eventBuilder.a;
        }
        if (!builtEvent.g()) {
            throw new ne();
        }
        is autocompleteEvent = (is) builtEvent;

        // The locale message from a() is tagged AUTOCOMPLETE and carries the autocomplete event at
        // bit 0x100.
        kv.a localeBuilder =
                a().a(jm.b.AUTOCOMPLETE);
        localeBuilder.b();
        kv builtLocale = localeBuilder.a;
        jm localeMessage = (jm) builtLocale;
        if (autocompleteEvent == null) {
            throw null;
        }
        localeMessage.i = autocompleteEvent;
        localeMessage.a |= 0x100;
        if (!localeBuilder.b) {
            builtLocale.e();
            localeBuilder.b = true;
            builtLocale = localeBuilder.a;
        }
        if (!builtLocale.g()) {
            throw new ne();
        }
        jm placesQuery = (jm) builtLocale;

        iy.a placesEventBuilder =
                dv.a(b_3)
                        .a(iy.b.PLACES_QUERY)
                        .a(placesQuery);

        // The session token string is attached only when the request carries one.
        if (request.getSessionToken() != null) {
            placesEventBuilder.a(request.getSessionToken().toString());
        }
        kv builtPlacesEvent;
        if (placesEventBuilder.b) {
            builtPlacesEvent = placesEventBuilder.a;
        } else {
            placesEventBuilder.a.e();
            placesEventBuilder.b = true;
            builtPlacesEvent = placesEventBuilder.a;
        }
        if (!builtPlacesEvent.g()) {
            throw new ne();
        }
        // The query event is sent before the network event is built, so it is already logged even
        // if building the network event later throws ne.
        a((iy) builtPlacesEvent);

        // getResult is read only when q() is true; otherwise the count is 0. For example, 5
        // predictions gives 5.
        int numPredictions = result.q() ? result.getResult().getAutocompletePredictions().size() : 0;

        kv.a sectionBuilder =
                (ii.a) ii.c.f();
        sectionBuilder.b();
        kv builtSection = sectionBuilder.a;
        ii sectionMessage = (ii) builtSection;
        sectionMessage.a |= 1;
        sectionMessage.b = numPredictions;
        if (!sectionBuilder.b) {
            builtSection.e();
            sectionBuilder.b = true;
            builtSection = sectionBuilder.a;
        }
        if (!builtSection.g()) {
            throw new ne();
        }
        ii section = (ii) builtSection;

        // Network event typed GET_AUTOCOMPLETE_PREDICTIONS, holding the count section at bit
        // 0x200.
        ik.a networkRequestEventBuilder =
                ik.a()
                        .a(ik.b.GET_AUTOCOMPLETE_PREDICTIONS);
        networkRequestEventBuilder.b();
        ik networkRequestMessage = (ik) networkRequestEventBuilder.a;
        if (section == null) {
            throw null;
        }
        networkRequestMessage.g = section;
        networkRequestMessage.a |= 0x200;

        // The status comes from a(Task); latency is response time minus request time narrowed to
        // int, e.g. 1250 - 1000 gives 250.
        kv.a timedBuilder = networkRequestEventBuilder.a(a(result))
                .a((int) (timeUponResponse - timeUponRequest));
        kv builtNetworkRequest;
        if (timedBuilder.b) {
            builtNetworkRequest = timedBuilder.a;
        } else {
            timedBuilder.a.e();
            timedBuilder.b = true;
            builtNetworkRequest = timedBuilder.a;
        }
        if (!builtNetworkRequest.g()) {
            throw new ne();
        }
        // Sent through a(ik), which wraps it in a NETWORK_REQUEST_EVENT user event.
        a((ik) builtNetworkRequest);
    }

    /**
     * Logs a fetch-by-id call: a PLACES_QUERY user event with the requested fields and locale,
     * then a GET_PLACE_BY_ID network event recording one requested place and whether it succeeded.
     */
    public void a(
            FetchPlaceRequest request,
            Task<FetchPlaceResponse> result,
            long timeUponRequest,
            long timeUponResponse) {
        kv.a byIdEventBuilder = (jd.a) jd.c.f();
        // Bit 2 is set in the by-id message without any value written alongside it.
        byIdEventBuilder.b();
        ((jd) byIdEventBuilder.a).a |= 2;

        // The requested place fields are converted by aq.a into the plan, which is finished and
        // then stored in the by-id message at bit 4.
        kv.a planBuilder = jl.a()
                .a(aq.a(request.getPlaceFields()));
        kv builtPlan;
        if (planBuilder.b) {
            builtPlan = planBuilder.a;
        } else {
            planBuilder.a.e();
            planBuilder.b = true;
            builtPlan = planBuilder.a;
        }
        if (!builtPlan.g()) {
            throw new ne();
        }
        jl plan = (jl) builtPlan;

        byIdEventBuilder.b();
        kv builtById = byIdEventBuilder.a;
        jd byIdMessage = (jd) builtById;
        if (plan == null) {
            throw null;
        }
        byIdMessage.b = plan;
        byIdMessage.a |= 4;
        if (!byIdEventBuilder.b) {
            builtById.e();
            byIdEventBuilder.b = true;
            builtById = byIdEventBuilder.a;
        }
        if (!builtById.g()) {
            throw new ne();
        }
        jd byIdEvent = (jd) builtById;

        // Locale message tagged BY_ID, holding the by-id event at bit 0x80.
        kv.a eventBuilder =
                a().a(jm.b.BY_ID);
        eventBuilder.b();
        kv builtLocale = eventBuilder.a;
        jm localeMessage = (jm) builtLocale;
        if (byIdEvent == null) {
            throw null;
        }
        localeMessage.h = byIdEvent;
        localeMessage.a |= 0x80;
        if (!eventBuilder.b) {
            builtLocale.e();
            eventBuilder.b = true;
            builtLocale = eventBuilder.a;
        }
        if (!builtLocale.g()) {
            throw new ne();
        }
        jm placesQuery = (jm) builtLocale;

        iy.a placesEventBuilder =
                dv.a(b_3)
                        .a(iy.b.PLACES_QUERY)
                        .a(placesQuery);

        if (request.getSessionToken() != null) {
            placesEventBuilder.a(request.getSessionToken().toString());
        }
        kv builtPlacesEvent;
        if (placesEventBuilder.b) {
            builtPlacesEvent = placesEventBuilder.a;
        } else {
            placesEventBuilder.a.e();
            placesEventBuilder.b = true;
            builtPlacesEvent = placesEventBuilder.a;
        }
        if (!builtPlacesEvent.g()) {
            throw new ne();
        }
        a((iy) builtPlacesEvent);

        // 1 when q() is true, else 0; stored next to a fixed count of 1 in the section below.
        int requestSucceeded = result.q() ? 1 : 0;

        kv.a sectionBuilder =
                (ij.a) ij.d.f();
        sectionBuilder.b();
        ij countMessage = (ij) sectionBuilder.a;
        // Count 1 goes in at bit 1 and the success value at bit 2, so a failed fetch records count
        // 1 with value 0.
        countMessage.a |= 1;
        countMessage.b = 1;
        sectionBuilder.b();
        kv builtSection = sectionBuilder.a;
        ij sectionMessage = (ij) builtSection;
        sectionMessage.a |= 2;
        sectionMessage.c = requestSucceeded;
        if (!sectionBuilder.b) {
            builtSection.e();
            sectionBuilder.b = true;
            builtSection = sectionBuilder.a;
        }
        if (!builtSection.g()) {
            throw new ne();
        }
        ij section = (ij) builtSection;

        // GET_PLACE_BY_ID network event holding that section at bit 0x20.
        ik.a networkRequestEventBuilder =
                ik.a()
                        .a(ik.b.GET_PLACE_BY_ID);
        networkRequestEventBuilder.b();
        ik networkRequestMessage = (ik) networkRequestEventBuilder.a;
        if (section == null) {
            throw null;
        }
        networkRequestMessage.e = section;
        networkRequestMessage.a |= 0x20;

        kv.a timedBuilder = networkRequestEventBuilder.a(a(result))
                .a((int) (timeUponResponse - timeUponRequest));
        kv builtNetworkRequest;
        if (timedBuilder.b) {
            builtNetworkRequest = timedBuilder.a;
        } else {
            timedBuilder.a.e();
            timedBuilder.b = true;
            builtNetworkRequest = timedBuilder.a;
        }
        if (!builtNetworkRequest.g()) {
            throw new ne();
        }
        a((ik) builtNetworkRequest);
    }

    /**
     * Logs a current-place call. Unlike the other calls, its user event is GET_CURRENT_PLACE with
     * no locale or session token, and the network event is logged only when a location fetch time
     * was recorded.
     */
    public void a(
            FindCurrentPlaceRequest request,
            Task<FindCurrentPlaceResponse> result,
            long timeUponLocationRequestStart,
            long timeAfterLocationFetchTaskCompletes,
            long timeUponCompletion) {

        // Result source is NEARBY_SEARCH when q() is true and NO_RESULT otherwise.
        jf.b source = jf.b.NO_RESULT;
        if (result.q()) {
            source = jf.b.NEARBY_SEARCH;
        }

        kv.a runtimeEventBuilder =
                (jf.a) jf.e.f();
        kv.a planBuilder = jl.a()
                .a(aq.a(request.getPlaceFields()));
        kv builtPlan;
        if (planBuilder.b) {
            builtPlan = planBuilder.a;
        } else {
            planBuilder.a.e();
            planBuilder.b = true;
            builtPlan = planBuilder.a;
        }
        if (!builtPlan.g()) {
            throw new ne();
        }
        jl plan = (jl) builtPlan;

        runtimeEventBuilder.b();
        jf planHolder = (jf) runtimeEventBuilder.a;
        if (plan == null) {
            throw null;
        }
        planHolder.d = plan;
        planHolder.a |= 8;
        runtimeEventBuilder.b();
        jf latencyHolder = (jf) runtimeEventBuilder.a;
        latencyHolder.a |= 4;
        // Total latency runs from the start of the location request to completion, e.g. 0 to 900
        // gives 900.
        latencyHolder.c = (int) (timeUponCompletion - timeUponLocationRequestStart);
        runtimeEventBuilder.b();
        kv builtRuntimeEvent = runtimeEventBuilder.a;
        jf runtimeMessage = (jf) builtRuntimeEvent;
        if (source == null) {
            throw null;
        }
        runtimeMessage.a |= 2;
        // Stores the enum's c value, not the enum itself, with bit 2.
        runtimeMessage.b_4 = source.c;
        if (!runtimeEventBuilder.b) {
            builtRuntimeEvent.e();
            runtimeEventBuilder.b = true;
            builtRuntimeEvent = runtimeEventBuilder.a;
        }
        if (!builtRuntimeEvent.g()) {
            throw new ne();
        }
        jf runtimeEvent = (jf) builtRuntimeEvent;

        kv.a userEventBuilder =
                dv.a(b_3).a(iy.b.GET_CURRENT_PLACE);
        userEventBuilder.b();
        kv builtUserEvent = userEventBuilder.a;
        iy userEventMessage = (iy) builtUserEvent;
        if (runtimeEvent == null) {
            throw null;
        }
        // Runtime event goes into field h at bit 0x400, and the user event is logged right away.
        userEventMessage.h = runtimeEvent;
        userEventMessage.a |= 0x400;
        if (!userEventBuilder.b) {
            builtUserEvent.e();
            userEventBuilder.b = true;
            builtUserEvent = userEventBuilder.a;
        }
        if (!builtUserEvent.g()) {
            throw new ne();
        }
        a((iy) builtUserEvent);

        // A location fetch time of -1 skips the network event entirely; the user event above has
        // already been sent.
        if (timeAfterLocationFetchTaskCompletes == -1L) {
            return;
        }

        // Number of place likelihoods, or 0 when q() is false.
        int numResults = result.q() ? result.getResult().getPlaceLikelihoods().size() : 0;
        kv.a sectionBuilder =
                (ih.a) ih.c.f();
        sectionBuilder.b();
        kv builtSection = sectionBuilder.a;
        ih sectionMessage = (ih) builtSection;
        sectionMessage.a |= 1;
        sectionMessage.b = numResults;
        if (!sectionBuilder.b) {
            builtSection.e();
            sectionBuilder.b = true;
            builtSection = sectionBuilder.a;
        }
        if (!builtSection.g()) {
            throw new ne();
        }
        ih section = (ih) builtSection;

        ik.a networkRequestEventBuilder =
                ik.a()
                        .a(ik.b.ESTIMATE_PLACES_BY_LOCATION);
        networkRequestEventBuilder.b();
        ik networkRequestMessage = (ik) networkRequestEventBuilder.a;
        if (section == null) {
            throw null;
        }
        // ESTIMATE_PLACES_BY_LOCATION event holding the count section at bit 0x80.
        networkRequestMessage.f = section;
        networkRequestMessage.a |= 0x80;

        // Network latency starts at location fetch completion: with start 0, fetch done at 400 and
        // completion at 900, the user event records 900 and this event 500.
        kv.a timedBuilder = networkRequestEventBuilder.a(a(result))
                .a((int) (timeUponCompletion - timeAfterLocationFetchTaskCompletes));
        kv builtNetworkRequest;
        if (timedBuilder.b) {
            builtNetworkRequest = timedBuilder.a;
        } else {
            timedBuilder.a.e();
            timedBuilder.b = true;
            builtNetworkRequest = timedBuilder.a;
        }
        if (!builtNetworkRequest.g()) {
            throw new ne();
        }
        a((ik) builtNetworkRequest);
    }

    /**
     * Logs a photo fetch: a PLACE_PHOTO_QUERY user event carrying a photo section fixed to
     * PHOTO_IMAGE, then a GET_PHOTO network event with status and latency but no section.
     */
    public void a(Task<FetchPhotoResponse> result, long timeUponRequest, long timeUponResponse) {

        kv.a sectionBuilder =
                (ji.a) ji.c.f();
        ji.b photoType = ji.b.PHOTO_IMAGE;
        sectionBuilder.b();
        kv builtSection = sectionBuilder.a;
        ji sectionMessage = (ji) builtSection;
        if (photoType == null) {
            throw null;
        }
        sectionMessage.a |= 1;
        // The enum's b value is stored with bit 1.
        sectionMessage.b_4 = photoType.b;
        if (!sectionBuilder.b) {
            builtSection.e();
            sectionBuilder.b = true;
            builtSection = sectionBuilder.a;
        }
        if (!builtSection.g()) {
            throw new ne();
        }
        ji photoEvent = (ji) builtSection;

        kv.a userEventBuilder =
                dv.a(b_3).a(iy.b.PLACE_PHOTO_QUERY);
        userEventBuilder.b();
        kv builtUserEvent = userEventBuilder.a;
        iy userEventMessage = (iy) builtUserEvent;
        if (photoEvent == null) {
            throw null;
        }
        // Photo section goes into field g of the user event at bit 0x200.
        userEventMessage.g = photoEvent;
        userEventMessage.a |= 0x200;
        if (!userEventBuilder.b) {
            builtUserEvent.e();
            userEventBuilder.b = true;
            builtUserEvent = userEventBuilder.a;
        }
        if (!builtUserEvent.g()) {
            throw new ne();
        }
        a((iy) builtUserEvent);

        kv.a networkRequestEventBuilder =
                ik.a()
                        .a(ik.b.GET_PHOTO)
                        .a(a(result))
                        .a((int) (timeUponResponse - timeUponRequest));
        kv builtNetworkRequest;
        if (networkRequestEventBuilder.b) {
            builtNetworkRequest = networkRequestEventBuilder.a;
        } else {
            networkRequestEventBuilder.a.e();
            networkRequestEventBuilder.b = true;
            builtNetworkRequest = networkRequestEventBuilder.a;
        }
        if (!builtNetworkRequest.g()) {
            throw new ne();
        }
        a((ik) builtNetworkRequest);
    }

    /**
     * Starts a locale message with the provider's locale string at bit 2, adding the system
     * default at bit 4 only when the two differ. For example, en_US against a default of fr_FR
     * records both, while en_US against en_US records only the first. The builder is returned
     * unfinished so callers can set the query type and payload before finishing it.
     */
    public jm.a a() {
        Locale requestLocale = c_3.c();
        Locale systemDefaultLocale = Locale.getDefault();
        jm.a localeBuilder =
                (jm.a) jm.j.f();
        String requestLocaleName = requestLocale.toString();
        localeBuilder.b();
        jm requestLocaleHolder = (jm) localeBuilder.a;
        if (requestLocaleName == null) {
            throw null;
        }
        requestLocaleHolder.a |= 2;
        requestLocaleHolder.c = requestLocaleName;
        if (!requestLocale.equals(systemDefaultLocale)) {
            String systemLocaleName = systemDefaultLocale.toString();
            localeBuilder.b();
            jm systemLocaleHolder = (jm) localeBuilder.a;
            if (systemLocaleName == null) {
                throw null;
            }
            systemLocaleHolder.a |= 4;
            systemLocaleHolder.d = systemLocaleName;
        }
        return localeBuilder;
    }

    /**
     * Wraps a finished network event in a NETWORK_REQUEST_EVENT user event at field j, bit
     * 0x800000, and logs it.
     */
    public void a(ik networkRequestEvent) {
        kv.a userEventBuilder = dv.a(b_3).a(iy.b.NETWORK_REQUEST_EVENT);
        userEventBuilder.b();
        kv builtUserEvent = userEventBuilder.a;
        iy userEventMessage = (iy) builtUserEvent;
        if (networkRequestEvent == null) {
            throw null;
        }
        userEventMessage.j = networkRequestEvent;
        userEventMessage.a |= 0x800000;
        if (!userEventBuilder.b) {
            builtUserEvent.e();
            userEventBuilder.b = true;
            builtUserEvent = userEventBuilder.a;
        }
        if (!builtUserEvent.g()) {
            throw new ne();
        }
        a((iy) builtUserEvent);
    }

    /**
     * Each user event is wrapped by dv.a into the PLACES record; its c() output goes to the
     * logger's b, and a() is then called on what b returns.
     */
    public void a(iy userEvent) {
        ju clientLog = dv.a(userEvent);
        this.a_4.b(clientLog.c()).a();
    }

    /**
     * Maps a task outcome to a status: SUCCESS when q() is true, otherwise by the ApiException
     * status code, where 15 gives TIMEOUT, 7 gives NETWORK_ERROR and anything else gives INVALID.
     */
    public <ResponseT extends az> ik.c a(Task<ResponseT> result) {
        if (result.q()) {
            return ik.c.SUCCESS;
        }
        int statusCode = a(result.getException()).getStatusCode();
        switch (statusCode) {
            case 15:
                return ik.c.TIMEOUT;
            case 7:
                return ik.c.NETWORK_ERROR;
            default:
                return ik.c.INVALID;
        }
    }

    /**
     * Any other exception becomes an ApiException with status 13 and the same message, which
     * a(Task) then reports as INVALID.
     */
    public static ApiException a(Exception e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        return new ApiException(new Status(13, e.getMessage()));
    }
}
