/*
 * Opens a service's action string through RouterFacade with the adapter's context, when a service
 * cell bound by ProductCenterAdapter is clicked.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.ProductCenter;
import com.jalvotec.dkwg.router.RouterFacade;

class ServiceClickListener implements View.OnClickListener {

    final ProductCenterAdapter adapter;
    final ProductCenter.Service service;

    ServiceClickListener(ProductCenterAdapter adapter, ProductCenter.Service service) {
        this.adapter = adapter;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        RouterFacade.getInstance().openUri(adapter.context, service.action);
    }
}
