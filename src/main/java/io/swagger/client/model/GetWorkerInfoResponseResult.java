package io.swagger.client.model;

/**
 * Model of the API that no screen of this app reads yet.
 */
public class GetWorkerInfoResponseResult {
}
