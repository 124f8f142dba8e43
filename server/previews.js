// Serves the theme preview images in previews/ (the previewUrl of each theme in themes.json) at
// http://localhost:1337/previews/, beside Parse Server, which loads this file as its middleware (config.json).
const express = require("express");

module.exports = express.Router().use("/previews", express.static(__dirname + "/previews"));
